/*
 * STAND-IN for the remote security server (a sign-in service that can't be had here); test
 * sources only. It keeps tickets and sessions in memory for the life of the JVM, and reads its
 * users from usuarios-seguridad.txt in stubs/ (usuario|password|idPersona|facultades).
 */
package com.lormenia.ods.seguridad;

import com.lormenia.ods.seguridad.model.SeguridadException;
import com.lormenia.ods.seguridad.model.TicketInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ServidorSeguridad implements SecuritySession {

  private static final Map<String, String[]> usuarios = leeUsuarios();
  private static final Map<String, TicketInfo> tickets = new ConcurrentHashMap<>();
  private static final Map<Long, String> comentarios = new ConcurrentHashMap<>();
  private static final AtomicLong siguienteSesion = new AtomicLong();

  private static Map<String, String[]> leeUsuarios() {
    Map<String, String[]> leidos = new ConcurrentHashMap<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        ServidorSeguridad.class.getResourceAsStream("/usuarios-seguridad.txt"),
        StandardCharsets.UTF_8))) {
      for (String linea; (linea = in.readLine()) != null; ) {
        if (!linea.isBlank() && !linea.startsWith("#")) {
          String[] campos = linea.trim().split("\\|");
          leidos.put(campos[0], campos);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return leidos;
  }

  private static String[] usuario(String clave) throws SeguridadException {
    String[] campos = usuarios.get(clave);
    if (campos == null) {
      throw new SeguridadException("Usuario desconocido: " + clave);
    }
    return campos;
  }

  private static void verificaPassword(String clave, String password) throws SeguridadException {
    if (!usuario(clave)[1].equals(password)) {
      throw new SeguridadException("Password incorrecto para " + clave);
    }
  }

  private static String emiteTicket(String clave, String sistema) throws SeguridadException {
    String ticket = UUID.randomUUID().toString();
    tickets.put(ticket, new TicketInfo(Integer.valueOf(usuario(clave)[2]), clave, sistema));
    return ticket;
  }

  public String login(String usuario, String sistema, String password, String ipAcceso)
      throws SeguridadException {
    verificaPassword(usuario, password);
    return emiteTicket(usuario, sistema);
  }

  public String obtieneTicket(String usuario, String sistema, String password,
      String usuarioCliente, String sistemaCliente, String ipAcceso) throws SeguridadException {
    verificaPassword(usuario, password);
    return emiteTicket(usuarioCliente, sistemaCliente);
  }

  public boolean isTicketValido(String ticket) {
    return ticket != null && tickets.containsKey(ticket);
  }

  public TicketInfo getTicketInfo(String ticket) throws SeguridadException {
    if (!isTicketValido(ticket)) {
      throw new SeguridadException("Ticket invalido");
    }
    return tickets.get(ticket);
  }

  public Set getFacultadesSimples(String ticket) throws SeguridadException {
    String[] campos = usuario(getTicketInfo(ticket).getClaveUsuario());
    return new HashSet<>(Arrays.asList(campos.length > 3 ? campos[3].split(",") : new String[0]));
  }

  public void autorizaFacultad(String ticket, String facultad) throws SeguridadException {
    if (!getFacultadesSimples(ticket).contains(facultad)) {
      throw new SeguridadException("Facultad no otorgada: " + facultad);
    }
  }

  public long obtieneSesion(String ticket, int idCliente) throws SeguridadException {
    getTicketInfo(ticket);
    long sesion = siguienteSesion.incrementAndGet();
    comentarios.put(sesion, "");
    return sesion;
  }

  public void editaComentarioSesion(String ticket, long sesion, String comentario)
      throws SeguridadException {
    getTicketInfo(ticket);
    if (!comentarios.containsKey(sesion)) {
      throw new SeguridadException("Sesion desconocida: " + sesion);
    }
    comentarios.put(sesion, comentario);
  }
}
